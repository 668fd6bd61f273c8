/*
 * Groups a category name with its list of ModelPlanSub entries through plain accessors. The list
 * starts null, and the setter stores the given list reference rather than a copy.
 */
package com.galrovio.mobilerechargenew;

import java.util.List;

public class ModelPlanMain {
	
	
	
	 
	
	
		private String category;
		private List<ModelPlanSub> plandetails = null;

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		
		public List<ModelPlanSub> getPlandetails() {
			return plandetails;
		}

		public void setPlandetails(
				List<ModelPlanSub> plandetails) {
			this.plandetails = plandetails;
		}

	 
	
}
