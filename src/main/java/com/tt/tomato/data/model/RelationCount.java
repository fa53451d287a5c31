package com.tt.tomato.data.model;

/**
 * The answer of the relation count request; nothing reads its fields.
 */
public class RelationCount {
}
