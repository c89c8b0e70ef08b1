/*
 * Inherits all FileProvider behavior; a distinct class lets it be declared separately.
 */
package com.calvira.sdk.share;

import androidx.core.content.FileProvider;

public class DyShareFileProvider extends FileProvider {
}
