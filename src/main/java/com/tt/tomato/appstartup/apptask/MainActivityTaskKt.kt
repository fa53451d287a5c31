package com.tt.tomato.appstartup.apptask
