// Stand-in for the Flutter engine's message codec type (a host that can't be had here): messages go
// as Java objects, so a codec only names the value types.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
