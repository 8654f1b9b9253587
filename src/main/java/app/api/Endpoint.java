/*
 * Marks endpoint types by extending bd.a_2 and adds no members.
 */
package app.api;

public interface Endpoint extends bd.a_2 { }
