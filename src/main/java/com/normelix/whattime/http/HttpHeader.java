/*
 * Immutable name and value pair that HttpFetcher sets on a request as one header.
 */
package com.normelix.whattime.http;

public final class HttpHeader
{
  private String name = "";
  private String value = "";

  public HttpHeader(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public final String getName() {
    return name; }

  public final String getValue() {
    return value; }
}
