/*
 * Holds fixed lists of drawable resource ids for frames, backgrounds, effects and animal images in
 * four static arrays, which the static initializer fills once along with a shared instance. The
 * getters are instance methods but return those same static arrays, not copies. Every instance
 * therefore sees identical data, and a change any caller makes to an entry is seen by all. An id's
 * index is its position as written.
 */
package image.process;

import com.telrania.animalcamera.R;

public final class ImageResources {

    /**
     * Returns the shared static array itself; the three getters below do the same with their
     * arrays.
     */
    public final int[] getFrames() {
        return frames;
    }

    public final int[] getBackgrounds() {
        return backgrounds;
    }

    public final int[] getEffects() {
        return effects;
    }

    public final int[] getAnimals() {
        return animals;
    }

    /**
     * 12 ids, image_frames_01 to image_frames_012, at indexes 0 to 11.
     */
    public static final int[] frames;
    /**
     * 12 ids, image_bg_01 to image_bg_012, at indexes 0 to 11, the same length as frames.
     */
    public static final int[] backgrounds;
    /**
     * 54 ids. Index 0 is ic_more_100, ahead of the image_animal_ entries, so those start at 1:
     * animals at 1 to 25, birds at 26 to 38, reptiles at 39 to 48 and extinct at 49 to 53.
     */
    public static final int[] animals;
    /**
     * 25 ids with ic_effect_none at index 0, so the entry numbered n sits at index n, e.g.
     * ic_effect_010 at 10.
     */
    public static final int[] effects;
    /**
     * Assigned before the arrays are filled; nothing in the initializer reads the arrays through
     * it in between.
     */
    public static final ImageResources instance;

    static {
        // Runs once when the class is first initialized, so the arrays are filled before any
        // getter can run.
        final ImageResources singleton = new ImageResources();
        instance = singleton;
        // Suffixes run 01 to 09 and then 010 to 012. The written order, not the name, sets each
        // index, so a sort by name would put 010 before 02.
        frames = new int[]{
                R.drawable.image_frames_01,
                R.drawable.image_frames_02,
                R.drawable.image_frames_03,
                R.drawable.image_frames_04,
                R.drawable.image_frames_05,
                R.drawable.image_frames_06,
                R.drawable.image_frames_07,
                R.drawable.image_frames_08,
                R.drawable.image_frames_09,
                R.drawable.image_frames_010,
                R.drawable.image_frames_011,
                R.drawable.image_frames_012
        };
        // Inserting or removing an id here shifts the index of every later entry.
        backgrounds = new int[]{
                R.drawable.image_bg_01,
                R.drawable.image_bg_02,
                R.drawable.image_bg_03,
                R.drawable.image_bg_04,
                R.drawable.image_bg_05,
                R.drawable.image_bg_06,
                R.drawable.image_bg_07,
                R.drawable.image_bg_08,
                R.drawable.image_bg_09,
                R.drawable.image_bg_010,
                R.drawable.image_bg_011,
                R.drawable.image_bg_012
        };
        // The none entry must stay first to keep the entry numbered n at index n.
        effects = new int[]{
                R.drawable.ic_effect_none,
                R.drawable.ic_effect_01,
                R.drawable.ic_effect_02,
                R.drawable.ic_effect_03,
                R.drawable.ic_effect_04,
                R.drawable.ic_effect_05,
                R.drawable.ic_effect_06,
                R.drawable.ic_effect_07,
                R.drawable.ic_effect_08,
                R.drawable.ic_effect_09,
                R.drawable.ic_effect_010,
                R.drawable.ic_effect_011,
                R.drawable.ic_effect_012,
                R.drawable.ic_effect_013,
                R.drawable.ic_effect_014,
                R.drawable.ic_effect_015,
                R.drawable.ic_effect_016,
                R.drawable.ic_effect_017,
                R.drawable.ic_effect_018,
                R.drawable.ic_effect_019,
                R.drawable.ic_effect_020,
                R.drawable.ic_effect_021,
                R.drawable.ic_effect_022,
                R.drawable.ic_effect_023,
                R.drawable.ic_effect_024
        };
        // Groups follow one another with no separator, so inserting an id into any group shifts
        // every later index.
        animals = new int[]{
                R.drawable.ic_more_100,
                R.drawable.image_animal_animals_01,
                R.drawable.image_animal_animals_02,
                R.drawable.image_animal_animals_03,
                R.drawable.image_animal_animals_04,
                R.drawable.image_animal_animals_05,
                R.drawable.image_animal_animals_06,
                R.drawable.image_animal_animals_07,
                R.drawable.image_animal_animals_08,
                R.drawable.image_animal_animals_09,
                R.drawable.image_animal_animals_010,
                R.drawable.image_animal_animals_011,
                R.drawable.image_animal_animals_012,
                R.drawable.image_animal_animals_013,
                R.drawable.image_animal_animals_014,
                R.drawable.image_animal_animals_015,
                R.drawable.image_animal_animals_016,
                R.drawable.image_animal_animals_017,
                R.drawable.image_animal_animals_018,
                R.drawable.image_animal_animals_019,
                R.drawable.image_animal_animals_020,
                R.drawable.image_animal_animals_021,
                R.drawable.image_animal_animals_022,
                R.drawable.image_animal_animals_023,
                R.drawable.image_animal_animals_024,
                R.drawable.image_animal_animals_025,
                R.drawable.image_animal_birds_01,
                R.drawable.image_animal_birds_02,
                R.drawable.image_animal_birds_03,
                R.drawable.image_animal_birds_04,
                R.drawable.image_animal_birds_05,
                R.drawable.image_animal_birds_06,
                R.drawable.image_animal_birds_07,
                R.drawable.image_animal_birds_08,
                R.drawable.image_animal_birds_09,
                R.drawable.image_animal_birds_010,
                R.drawable.image_animal_birds_011,
                R.drawable.image_animal_birds_012,
                R.drawable.image_animal_birds_013,
                R.drawable.image_animal_reptiles_01,
                R.drawable.image_animal_reptiles_02,
                R.drawable.image_animal_reptiles_03,
                R.drawable.image_animal_reptiles_04,
                R.drawable.image_animal_reptiles_05,
                R.drawable.image_animal_reptiles_06,
                R.drawable.image_animal_reptiles_07,
                R.drawable.image_animal_reptiles_08,
                R.drawable.image_animal_reptiles_09,
                R.drawable.image_animal_reptiles_010,
                R.drawable.image_animal_extinct_01,
                R.drawable.image_animal_extinct_02,
                R.drawable.image_animal_extinct_03,
                R.drawable.image_animal_extinct_04,
                R.drawable.image_animal_extinct_05
        };
    }
}
