/*
 * Calls HttpFetcher with 3000 ms timeouts against the server named by the whattime.config.server
 * property. Only the request carrying both key headers yields a body; without them, or on refused
 * loopback port 9, it returns null.
 */
package com.normelix.whattime.http;

import static org.junit.Assert.*;

import com.normelix.whattime.AppTestBase;

import java.util.Arrays;

import org.junit.Test;

public class HttpFetcherTest extends AppTestBase {

    @Test
    public void onlyAStatus200AnswerGivesAResult() {
        String url = System.getProperty("whattime.config.server") + "/1/classes/AppConfig";
        HttpResult ok = HttpFetcher.fetch(url, Arrays.asList(new HttpHeader("X-Bmob-Application-Id", "a"),
                new HttpHeader("X-Bmob-REST-API-Key", "k")), 3000, 3000);
        assertEquals("{\"results\":[]}", ok.getBody());
        assertNull("401 without the keys", HttpFetcher.fetch(url, null, 3000, 3000));
        assertNull("refused", HttpFetcher.fetch("http://127.0.0.1:9/", null, 3000, 3000));
    }
}
