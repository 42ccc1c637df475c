/*
 * Carries a fetch result. The status code can be set but not read back, and the body stays empty
 * until setBody is called.
 */
package com.normelix.whattime.http;

public final class HttpResult
{
  private int statusCode;
  private String body = "";

  public final String getBody()
  {
    return body;
  }

  public final void setStatusCode(int statusCode) {
    this.statusCode = statusCode; }

  public final void setBody(String body) {
    this.body = body;
  }
}
