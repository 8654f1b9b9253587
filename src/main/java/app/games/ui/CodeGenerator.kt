package app.games.ui

import kotlin.random.Random

/** Invite codes for closed games: six letters and digits, without the look-alikes 0/O and 1/I. */
object CodeGenerator {
    private const val ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

    fun generate(): String = (1..6).map { ALPHABET[Random.nextInt(ALPHABET.length)] }.joinToString("")

    /** A typed code as it is kept: uppercased, only A-Z and 0-9, at most 32 characters ("ab-12 c" becomes "AB12C"). */
    fun typed(value: String): String = value.uppercase().filter { it in 'A'..'Z' || it in '0'..'9' }.take(32)
}
