/*
 * Pins down how ParseJsonUtils turns reply text into ReturnData: parseJson reads c, m and data,
 * and parseJsonUrl reads c, m and url. The second test shows that reading stops at the first
 * missing key, so later fields stay null even when present. Text that is not JSON yields c of 0.
 */
package com.sydalor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sydalor.data.ReturnData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's replies as the app reads them. */
@RunWith(RobolectricTestRunner.class)
public class ParseJsonUtilsTest {

    @Test
    public void readsCodeMessageAndDataOrUrl() {
        ReturnData data = ParseJsonUtils.parseJson("{\"c\": 200, \"m\": \"ok\", \"data\": [{\"id\": \"11\"}]}");
        assertEquals(200, data.getC());
        assertEquals("ok", data.getM());
        // data comes back as compact JSON text with the spaces removed, not as parsed objects.
        assertEquals("[{\"id\":\"11\"}]", data.getData());

        ReturnData url = ParseJsonUtils.parseJsonUrl("{\"c\": 200, \"m\": \"\", \"url\": \"http://h/info/1\"}");
        assertEquals("http://h/info/1", url.getUrl());
    }

    @Test
    public void aMissingKeyKeepsWhatWasReadBeforeIt() {
        ReturnData data = ParseJsonUtils.parseJson("{\"c\": 201, \"data\": \"x\"}");
        assertEquals(201, data.getC());
        assertNull(data.getM());
        // data is null even though the reply has it, because m is missing before it.
        assertNull(data.getData());

        ReturnData url = ParseJsonUtils.parseJsonUrl("{\"c\": 201, \"m\": \"no\"}");
        assertEquals(201, url.getC());
        assertEquals("no", url.getM());
        assertNull(url.getUrl());

        // Unparsable text is expected to give a ReturnData with c of 0 rather than let an
        // exception escape.
        assertEquals(0, ParseJsonUtils.parseJson("not json").getC());
    }
}
