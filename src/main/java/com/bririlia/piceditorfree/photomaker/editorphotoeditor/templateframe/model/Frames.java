package com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.model;

import java.util.List;

/**
 * frames.php's answer: the frames of one category.
 */
public class Frames {
    public List<Frame> frames;

    public static class Frame {
        public String id;
        public String category;
        public String name;
    }
}
