package com.galvirex.imagegallery.library.enums;

/**
 * The palette swatch whose colour the gallery gives each image's cell.
 */
public enum PaletteColorType
{
    VIBRANT
}
