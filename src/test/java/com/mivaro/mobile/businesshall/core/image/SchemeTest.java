package com.mivaro.mobile.businesshall.core.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SchemeTest {

    @Test
    public void recognisesEachSchemeByItsPrefixAndPlainPathsAsUnknown() {
        assertEquals(Scheme.HTTP, Scheme.ofUri("http://127.0.0.1/a.png"));
        assertEquals(Scheme.HTTPS, Scheme.ofUri("HTTPS://127.0.0.1/a.png"));
        assertEquals(Scheme.FILE, Scheme.ofUri("file:///sdcard/a.jpg"));
        assertEquals(Scheme.CONTENT, Scheme.ofUri("content://media/external/images/media/3"));
        assertEquals(Scheme.ASSETS, Scheme.ofUri("assets://guide/1.png"));
        assertEquals(Scheme.DRAWABLE, Scheme.ofUri("drawable://2130837504"));
        assertEquals(Scheme.UNKNOWN, Scheme.ofUri("/sdcard/DCIM/a.jpg"));
        assertEquals(Scheme.UNKNOWN, Scheme.ofUri(null));
    }

    @Test
    public void wrapAndCropAreInverseAndCropRefusesAnotherScheme() {
        assertEquals("file:///sdcard/a.jpg", Scheme.FILE.wrap("/sdcard/a.jpg"));
        assertEquals("/sdcard/a.jpg", Scheme.FILE.crop(Scheme.FILE.wrap("/sdcard/a.jpg")));
        assertEquals("2130837504", Scheme.DRAWABLE.crop("drawable://2130837504"));
        try {
            Scheme.FILE.crop("http://127.0.0.1/a.png");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
