package com.dalroro.magicfilter.filter.base.core;

/**
 * Mutes the picture: intensity 0 leaves it unchanged; each 1 takes a quarter of the colour and a
 * tenth of the light away (2 = half grey at 80% light).
 */
public class IntensityFilter extends BaseFilter {

    public IntensityFilter(float intensity) {
        super(1 - intensity / 4, 1, 0, 1 - intensity / 10, 1 - intensity / 10, 1 - intensity / 10);
    }
}
