/*
 * Performs one blocking HTTP GET with caller-given timeouts and headers, and returns the body only
 * when the status is 200.
 */
package com.normelix.whattime.http;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpFetcher
{
  private final int connectTimeout = 10000;

  private final int socketTimeout = 10000;

  /**
   * Returns null for any status other than 200 and for any exception, which is printed first, so
   * callers cannot tell those cases apart. Timeouts are in milliseconds, so 5000 means five
   * seconds.
   */
  public static HttpResult fetch(String url, List<HttpHeader> headers, int connTimeout, int sockTimeout)
  {
    HttpClient httpclient = new DefaultHttpClient();
    httpclient.getParams().setParameter("http.connection.timeout", Integer.valueOf(connTimeout));
    httpclient.getParams().setParameter("http.socket.timeout", Integer.valueOf(sockTimeout));

    HttpGet request = new HttpGet(url);

    if (headers != null)
    {
      for (int i = 0; i < headers.size(); i++)
      {
        // setHeader replaces an earlier header with the same name, so when names repeat, the later
        // list entry wins.
        request.setHeader(headers.get(i).getName(), headers.get(i).getValue());
      }
    }

    try
    {
      HttpResponse response = httpclient.execute(request);
      int statusCode = response.getStatusLine().getStatusCode();

      if (statusCode == 200)
      {
        // UTF-8 is used only when the response does not declare its own charset.
        String body = EntityUtils.toString(response.getEntity(), "UTF-8");

        HttpResult result = new HttpResult();
        result.setStatusCode(statusCode);
        result.setBody(body);

        return result;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return null;
  }
}
