/*
 * Interface with no members, so implementing it only tags a type.
 */
package app.flow.state;

public interface Marker { }
