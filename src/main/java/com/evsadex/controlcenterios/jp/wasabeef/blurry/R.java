package com.evsadex.controlcenterios.jp.wasabeef.blurry;

public final class R {
}
