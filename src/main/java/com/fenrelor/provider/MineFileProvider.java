/*
 * Subclasses the AndroidX FileProvider and publishes the authority string.
 */
package com.fenrelor.provider;

import androidx.core.content.FileProvider;

public class MineFileProvider  extends FileProvider {

    public static String AUTHORITY = "com.fenrelor"+".fileProvider";
}
