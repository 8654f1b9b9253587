/*
 * Screens of the sign-in flow, used to pick what the activity shows.
 */
package app.auth2;

public enum AuthScreen
{ MAIN, EMAIL, RECOVER, CODE, PASSWORD }
