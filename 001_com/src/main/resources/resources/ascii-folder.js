/* ascii-folder.js: the page calls nothing from this script; it is loaded in its place in the script order. */
