/*
 * Stand-in for the CC video SDK's downloader (not served by any registry): a type only, since the
 * app switches downloading off.
 */
package com.bokecc.sdk.mobile.download;

public class Downloader {
}
