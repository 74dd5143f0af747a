package unnamed

/** An equalizer's presets; -1 selects none (the user's own band levels). */
interface EqualizerPresets {
    fun selectPreset(index: Int)
    fun presetNames(): List<String>
    /** Position in a list that starts with "Custom". */
    fun currentPosition(): Int
}

/** The presets of the equalizer on the player's session; the choice is kept in PresetPrefs. */
open class CybiaProEqualizer : EqualizerPresets {
    override fun selectPreset(index: Int) {
        val eq = EqualizerManager.current()?.equalizer ?: return
        if (index >= 0) eq.usePreset(index.toShort())
        PresetPrefs.savedPreset = index
    }

    override fun presetNames(): List<String> {
        val eq = EqualizerManager.current()?.equalizer ?: return emptyList()
        return (0 until eq.numberOfPresets).map { eq.getPresetName(it.toShort()) }
    }

    override fun currentPosition(): Int = PresetPrefs.savedPreset + 1
}

class CybiaPremiumEqualizer : CybiaProEqualizer()
