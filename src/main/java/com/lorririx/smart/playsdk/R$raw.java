package com.lorririx.smart.playsdk;

/**
 * Raw resource ID in the 0x7F05 type range; 2131034112 is 0x7F050000, entry 0.
 */
public final class R$raw
{
  public static final int libstp = 2131034112;
}
