package app.games.ui

import kotlin.random.Random

/** Invite codes for closed games: six letters and digits, without the look-alikes 0/O and 1/I. */
object CodeGenerator {
    private const val ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

    fun generate(): String = (1..6).map { ALPHABET[Random.nextInt(ALPHABET.length)] }.joinToString("")
}
