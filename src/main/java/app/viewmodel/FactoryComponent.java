/*
 * Package-private type with no members, which forComponent passes as the lookup class to
 * EntryPointAccessor.get.
 */
package app.viewmodel;

interface FactoryComponent {

}
