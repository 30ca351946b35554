// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;
import java.nio.file.Path;
public final class FabricLoader {
  private static FabricLoader instance;
  private final Path gameDir;
  public FabricLoader(Path gameDir) { this.gameDir = gameDir; instance = this; }
  /**
   * Null until the constructor runs here, unlike Fabric Loader, which has an instance from launch.
   */
  public static FabricLoader getInstance() { return instance; }
  public Path getGameDir() { return gameDir; }
}
