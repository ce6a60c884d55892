package com.mivaro.mobile.businesshall.core.image;

import static org.junit.Assert.*;

import org.junit.Test;

public class SchemeTest {

    @Test
    public void recognisesSchemesByPrefixAndWrapsAndCropsPaths() {
        assertEquals(Scheme.HTTP, Scheme.ofUri("http://127.0.0.1/a.png"));
        assertEquals(Scheme.HTTPS, Scheme.ofUri("HTTPS://127.0.0.1/a.png"));
        assertEquals(Scheme.CONTENT, Scheme.ofUri("content://media/external/images/media/3"));
        assertEquals(Scheme.ASSETS, Scheme.ofUri("assets://guide/1.png"));
        assertEquals(Scheme.DRAWABLE, Scheme.ofUri("drawable://2130837504"));
        assertEquals(Scheme.UNKNOWN, Scheme.ofUri("/sdcard/DCIM/a.jpg"));
        assertEquals(Scheme.UNKNOWN, Scheme.ofUri(null));
        assertEquals(Scheme.FILE, Scheme.ofUri(Scheme.FILE.wrap("/sdcard/a.jpg")));
        assertEquals("/sdcard/a.jpg", Scheme.FILE.crop("file:///sdcard/a.jpg"));
        try {
            Scheme.FILE.crop("http://127.0.0.1/a.png");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
