// Stand-in for Xiaomi's game-center SDK: the app's settings.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
}
