/*
 * A node printed either in the "<?name attrs?>" form or, once isDoctype is set, as "<!name
 * attrs>". Both complete and initialize go through makeDoctype, which runs the superclass
 * initialize and then sets the flag.
 */
package com.melsavik.ui;

public final class XmlDeclaration extends XmlNode {
   public boolean isDoctype;

   @Override
   public final void complete() {
      this.makeDoctype();
   }

   @Override
   public final XmlNode initialize() {
      this.makeDoctype();
      return this;
   }

   public final void makeDoctype() {
      super.initialize();
      this.isDoctype = true;
   }

   @Override
   public final String toString() {
      boolean isDoctype = this.isDoctype;
      String open;
      if (isDoctype) {
         open = "<!";
      } else {
         open = "<?";
      }

      String close;
      if (isDoctype) {
         close = ">";
      } else {
         close = "?>";
      }

      Attributes attributes = this.attributes;
      // The space and the attributes are written only when at least one attribute exists. A
      // doctype named DOCTYPE with no attributes prints "<!DOCTYPE>".
      if (attributes != null && attributes.size() > 0) {
         return (new StringBuilder(open)).append(this.getName()).append(" ").append(this.attributes.toString()).append(close).toString();
      }

      return (new StringBuilder(open)).append(this.getName()).append(close).toString();
   }

   public XmlDeclaration(NodeKind kind, SourcePosition position) {
      super(kind, position);
   }
}
