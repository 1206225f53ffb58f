package com.fenrelor.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 魅族
 */
public class MeizuReceiver extends MeizuPushReceiver {
}
