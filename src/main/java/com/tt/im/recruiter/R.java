package com.tt.im.recruiter;

public final class R {
    private R() {}
}
