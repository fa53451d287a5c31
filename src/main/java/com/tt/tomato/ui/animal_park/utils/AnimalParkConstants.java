/*
 * Constants holder for the animal park that currently declares no members.
 */
package com.tt.tomato.ui.animal_park.utils;

public final class AnimalParkConstants {
}
