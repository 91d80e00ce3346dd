package annotations

/**
 * A set of annotations attached to an [Annotated] element.
 */
interface Annotations
