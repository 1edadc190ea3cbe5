package ext

/**
 * Linear interpolation: the first of [frames] gives the range's start, the last gives its end.
 */
fun interpolate(frame: Int, frames: IntRange, range: ClosedFloatingPointRange<Float>): Float {
    val steps = frames.last - frames.first
    return range.start + (range.endInclusive - range.start) * (frame - frames.first) / steps
}
