/*
 * Keeps one shared table of loaded sounds, keyed by boxed id and created on the first load.
 * loadSounds fills in the gameplay sounds that are not loaded yet, and each load advances the
 * shared load counter. play, stopSound and stopAll then look sounds up in the table, and any of
 * them called before a load does nothing. Only play also checks the sound setting, so stopping
 * works while sound is off.
 */
package unnamed;

import com.renderedideas.platform.Sound;

import java.util.Hashtable;

/**
 * The sound effects of a level, by id. They play only while the sound is on.
 */
public final class SoundManager
{
    public static Table sounds;

    /**
     * IDS and PATHS are parallel arrays: entry i of one pairs with entry i of the other, so both
     * must keep the same length and order.
     */
    private static final int[] IDS = {SoundIds.jumpSound, SoundIds.stuntSound, SoundIds.grindSound,
            SoundIds.deathSound, SoundIds.finishSound, SoundIds.HIGHSCORE};
    private static final String[] PATHS = {"jump", "stunt", "grind", "death", "finish", "highscore"};

    /** loads the sounds of the run that are not loaded yet */
    public static void loadSounds()
    {
        for (int i = 0; i < IDS.length; i++)
        {
            // Ids already in the table are skipped, so repeated calls load nothing twice;
            // loadSound itself would replace an entry with the same id.
            if (sounds == null || sounds.get(new Integer(IDS[i])) == null)
            {
                loadSound(IDS[i], 100, "/Audio/Gameplay/" + PATHS[i] + ".wav", 1);
            }
        }
    }

    public static void loadSound(int id, int volume, String path, int loops)
    {
        if (sounds == null)
        {
            sounds = new Table();
        }
        sounds.entries.put(new Integer(id), new Sound(volume, path, loops));
        // Advances on every call, including one that replaces an existing id.
        AppState.loadStep++;
    }

    public static void play(int id)
    {
        Sound sound;
        if (AppState.soundEnabled && sounds != null && (sound = (Sound) sounds.get(new Integer(id))) != null)
        {
            sound.play();
        }
    }

    public static void stopSound(int id)
    {
        Sound sound;
        if (sounds != null && (sound = (Sound) sounds.get(new Integer(id))) != null)
        {
            sound.stop();
        }
    }

    public static void stopAll()
    {
        if (sounds != null)
        {
            Object[] all = sounds.getAll();
            for (int i = 0; i < all.length; i++)
            {
                ((Sound) all[i]).stop();
            }
        }
    }

    /** the loaded sounds by id */
    public static final class Table
    {
        public final Hashtable entries = new Hashtable();

        public Object get(Object id)
        {
            return entries.get(id);
        }

        public Object[] getAll()
        {
            // The array is sized before enumerating, and its order follows the Hashtable
            // enumeration, not the order of loading.
            Object[] all = new Object[entries.size()];
            int i = 0;
            for (java.util.Enumeration e = entries.elements(); e.hasMoreElements(); )
            {
                all[i++] = e.nextElement();
            }
            return all;
        }
    }
}
