/*
 * Inherits all FileProvider behavior unchanged and adds no members.
 */
package org.devio.takephoto;

import android.support.v4.content.FileProvider;

public class TakePhoteFileProvider extends FileProvider {
}
