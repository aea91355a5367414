// Stand-in for the platform's ResManager: no language packs here, so every string is its own text.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
