/*
 * An empty package-private class that declares no fields, methods or behavior.
 */
package com.dalroro.travelpictorial.activity;

class PlaceholderHolder {
}
