package com.tt.tomato;

public final class BuildConfig {
}
