package unnamed;

/**
 * Warp meshes of the artwork backgrounds for drawBitmapMesh with 5x5 cells: 6x6 vertices, x and y
 * each, as fractions of the bitmap's width and height (72 values). The border vertices stay on the
 * edges; the inner ones are moved along sine waves (amplitude below half a cell, so cells never
 * fold), which swirls the blurred artwork.
 */
public enum MeshPattern {
    M1(0.06f, 0.05f, 1f, 0f),
    M2(0.08f, 0.03f, 1.5f, 0.25f),
    M3(0.04f, 0.08f, 0.75f, 0.5f),
    M4(0.07f, 0.07f, 2f, 0.125f),
    M5(0.05f, 0.06f, 1.25f, 0.75f);

    public final float[] offsets = new float[72];

    MeshPattern(float ampX, float ampY, float waves, float phase) {
        for (int y = 0; y <= 5; y++) {
            for (int x = 0; x <= 5; x++) {
                float u = x / 5f;
                float v = y / 5f;
                boolean inner = x > 0 && x < 5 && y > 0 && y < 5;
                double angle = 2 * Math.PI * (phase + waves * (inner ? v : 0));
                double angle2 = 2 * Math.PI * (phase + waves * (inner ? u : 0));
                offsets[(y * 6 + x) * 2] = inner ? u + (float) (ampX * Math.sin(angle)) : u;
                offsets[(y * 6 + x) * 2 + 1] = inner ? v + (float) (ampY * Math.cos(angle2)) : v;
            }
        }
    }
}
