package com.tt.tomato.data.model;

/**
 * The answer of the withdrawal request; nothing reads its fields.
 */
public class Withdrawal {
}
