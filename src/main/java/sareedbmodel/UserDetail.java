/*
 * Immutable holder; uploads stays a string as stored in the session, defaulting to "0" there.
 */
package sareedbmodel;

/** The logged-in user as the backend returns it. uploads counts the photos that the user has uploaded. */
public final class UserDetail {
    public final String id;
    public final String name;
    public final String uploads;

    public UserDetail(String id, String name, String uploads) {
        this.id = id;
        this.name = name;
        this.uploads = uploads;
    }
}
