package com.raltania.breederapp.listener;

/**
 * Row actions a list reports to its screen, each with the row position.
 */
public interface CommonListener {

    /**
     * Positions are row indexes in the list that reports them.
     */
    void edit(int position);

    void delete(int position);

    void click(int position);
}
