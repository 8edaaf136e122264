/*
 * Stand-in for the game engine's runtime proxy interface (the engine cannot be had here).
 * The stand-in engine asks the proxy nothing, so it has no members.
 */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
