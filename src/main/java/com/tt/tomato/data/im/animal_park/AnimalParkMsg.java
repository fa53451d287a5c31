/*
 * Declares an empty class; MessageParser uses it as the zoo barrage payload type, so no JSON
 * fields are kept.
 */
package com.tt.tomato.data.im.animal_park;

public class AnimalParkMsg {
}
