// Stand-in for the statistics agent SDK's enum (outside code that can't be had here): the one value
// InitializeService passes to ObvaDexAgent.init.
package com.obvadex.donewssdk.utils;

public enum Enums {
    MAN
}
