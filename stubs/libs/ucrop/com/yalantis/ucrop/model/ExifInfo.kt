// Stand-in for uCrop (com.yalantis.ucrop.model): the EXIF data handed with a decoded bitmap (the app reads none).
package com.yalantis.ucrop.model

class ExifInfo
