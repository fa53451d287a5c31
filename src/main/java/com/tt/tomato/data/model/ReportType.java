package com.tt.tomato.data.model;

/**
 * What a report is about; Gson sends the constant's name.
 */
public enum ReportType {
    user,
}
