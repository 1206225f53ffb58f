// Stand-in for VasDolly (not served): reads the channel from the APK's META-INF/channel entry, if any.
package com.tencent.vasdolly.helper;

import android.content.Context;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry("META-INF/channel");
            if (entry == null) {
                return null;
            }
            return new String(zip.getInputStream(entry).readAllBytes(), "UTF-8").trim();
        } catch (Exception e) {
            return null;
        }
    }
}
