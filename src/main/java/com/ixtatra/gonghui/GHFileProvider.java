/*
 * Empty FileProvider subclass; all file-sharing behaviour comes from the support library.
 */
package com.ixtatra.gonghui;

import android.support.v4.content.FileProvider;

public class GHFileProvider extends FileProvider {
}
