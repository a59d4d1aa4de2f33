package m.utils;

/**
 * Поле имени файла с кнопкой выбора файла.
 * getFile() возвращает null, если файл не выбран и не введен.
 */
public class MFileChoosePanel extends MFileField {
}
