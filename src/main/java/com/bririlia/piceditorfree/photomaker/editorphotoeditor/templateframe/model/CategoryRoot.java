/*
 * Parsed category.php response: a list of entries with a string id and a name, which MainActivity
 * reads in list order.
 */
package com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.model;

import java.util.List;

/**
 * category.php's answer: the category list.
 */
public class CategoryRoot {
    public List<Category> category;

    public static class Category {
        public String id;
        public String name;
    }
}
