/*
 * Lists two decode format preferences; DEFAULT points at PREFER_ARGB_8888.
 */
package o;

public enum BitmapDecodeFormat
{
  PREFER_ARGB_8888,  PREFER_RGB_565;
  
  public static final BitmapDecodeFormat DEFAULT = PREFER_ARGB_8888;
}
